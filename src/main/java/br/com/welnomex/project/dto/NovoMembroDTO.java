package br.com.welnomex.project.dto;

import java.util.List;

public record NovoMembroDTO(
        Long usuarioId,
        List<Long> papeisIds // Lista de IDs de papéis para serem atribuídos ao membro
) {
}
