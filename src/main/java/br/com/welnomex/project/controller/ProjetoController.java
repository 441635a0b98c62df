/*
 * Handles projects under /api/projetos: full creation with a team, listing, lookup by id, adding a
 * member, and listing a project's tasks. Creation saves the project first so members can reference
 * it. For each team item it then loads the user and role, saves a MembroProjeto holding that
 * single role, and has GeradorCronogramaService generate that member's tasks. Adding members and
 * reading projects go through the services, while tasks are found through their responsible
 * member's project.
 */
package br.com.welnomex.project.controller;

import br.com.welnomex.project.dto.NovoMembroDTO;
import br.com.welnomex.project.dto.NovoProjetoDTO;
import br.com.welnomex.project.entity.MembroProjeto;
import br.com.welnomex.project.entity.Papel;
import br.com.welnomex.project.entity.Projeto;
import br.com.welnomex.project.entity.Tarefa;
import br.com.welnomex.project.entity.Usuario;
import br.com.welnomex.project.repository.MembroProjetoRepository;
import br.com.welnomex.project.repository.PapelRepository;
import br.com.welnomex.project.repository.ProjetoRepository;
import br.com.welnomex.project.repository.TarefaRepository;
import br.com.welnomex.project.repository.UsuarioRepository;
import br.com.welnomex.project.service.GeradorCronogramaService;
import br.com.welnomex.project.service.MembroProjetoService;
import br.com.welnomex.project.service.ProjetoService;

import jakarta.transaction.Transactional;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/projetos")
public class ProjetoController {

    @Autowired private ProjetoService projetoService;
    @Autowired private MembroProjetoService membroProjetoService;
    @Autowired private TarefaRepository tarefaRepository;
    @Autowired private ProjetoRepository projetoRepository;
    @Autowired private UsuarioRepository usuarioRepository;
    @Autowired private PapelRepository papelRepository;
    @Autowired private MembroProjetoRepository membroProjetoRepository;
    @Autowired private GeradorCronogramaService geradorService;

    // --- CRIAÇÃO COMPLETA ---
    @PostMapping
    @Transactional
    public Projeto criarProjetoCompleto(@RequestBody NovoProjetoDTO dto) {
        // The method runs in one jakarta transaction, so a missing user or role anywhere in the
        // team loop throws an unchecked exception and rolls back the project and every member
        // already saved.
        Projeto projeto = new Projeto();
        projeto.setNome(dto.getNome());
        projeto.setDataInicio(dto.getDataInicio());
        // Planned end is start plus one calendar month; plusMonths clamps to the last valid day,
        // so a start on the 31st before a 30-day month ends on the 30th. A null dataInicio throws
        // here.
        projeto.setDataFimPrevista(dto.getDataInicio().plusMonths(1)); // Estimativa inicial
        // Reassigned to the saved instance so each member below references the persisted project.
        projeto = projetoRepository.save(projeto);

        // A null team is allowed and yields a project with no members or tasks.
        if (dto.getEquipe() != null) {
            for (NovoProjetoDTO.MembroItemDTO item : dto.getEquipe()) {
                Usuario usuario = usuarioRepository.findById(item.getUsuarioId())
                        .orElseThrow(() -> new RuntimeException("Usuário não encontrado"));
                Papel papel = papelRepository.findById(item.getPapelId())
                        .orElseThrow(() -> new RuntimeException("Papel não encontrado"));

                MembroProjeto membro = new MembroProjeto();
                membro.setProjeto(projeto);
                membro.setUsuario(usuario);
                // Each team item carries exactly one role, unlike adicionarMembro, which takes a
                // list of role ids.
                membro.setPapeisAtribuidos(List.of(papel));

                // The member is saved before task generation so the generator works on the
                // persisted member.
                membro = membroProjetoRepository.save(membro);

                // Gera as tarefas do novo membro a partir dos seus papéis
                geradorService.gerarTarefasParaNovoMembro(membro);
            }
        }

        // Returns the instance saved at the start; nothing in this method adds the new members to
        // it.
        return projeto;
    }

    @GetMapping
    public List<Projeto> listarProjetos() { return projetoService.listarTodos(); }

    @GetMapping("/{id}")
    public Projeto buscarPorId(@PathVariable Long id) { return projetoService.buscarPorId(id); }

    @PostMapping("/{projetoId}/membros")
    public MembroProjeto adicionarMembro(@PathVariable Long projetoId, @RequestBody NovoMembroDTO dto) {
        // Passes the user id and the possibly several role ids from the body to the service, which
        // performs the lookup and the saving.
        return membroProjetoService.adicionarMembroAoProjeto(projetoId, dto.usuarioId(), dto.papeisIds());
    }

    @GetMapping("/{projetoId}/tarefas")
    public List<Tarefa> listarTarefasDoProjeto(@PathVariable Long projetoId) {
        // Spring Data resolves the derived query through Tarefa's responsavel to its projeto id,
        // so only tasks whose responsible member belongs to this project are returned.
        return tarefaRepository.findByResponsavelProjetoId(projetoId);
    }
}
